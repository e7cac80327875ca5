/*
 * Binder-based IInterface whose asBinder and onTransact both throw NoSuchMethodError, so any call
 * or transaction reaching it ends in that error; it also holds a static BinderHook field.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import unnamed.BinderHook;

public class zzb extends Binder implements IInterface {
    private static BinderHook a;

    @Override
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw new NoSuchMethodError();
    }


}
