package unnamed;

/**
 * A type only: the type of zzb's unused static field.
 */
public interface BinderHook {
}
