package fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * Numeric message and list item types; values 10 and 20 and above are unused, so new types should
 * not collide.
 */
public interface MsgType {
    int TYPE_A = 1;
    int TYPE_B = 2;
    int TYPE_C = 3;
    int TYPE_D = 4;
    int TYPE_E = 5;
    int TYPE_F = 6;
    int TYPE_G = 7;
    int Type_Gpics = 8;
    int Type_Galbums = 9;
    int Type_Send = 11;
    int Type_Recieve = 12;
    int Type_Date = 13;
    int Type_Voice_send = 14;
    int Type_Voice_rec = 15;
    int Type_Del_send = 16;
    int Type_Del_rec = 17;
    int Type_Smiles_send = 18;
    int Type_Smiles_rec = 19;
    int getMsgType();

    int getListItemType();
    int getthisUid();
}
