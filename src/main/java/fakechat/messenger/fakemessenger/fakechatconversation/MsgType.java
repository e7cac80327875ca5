/*
 * Message kinds as int constants, plus three getters through which implementing items report their
 * message type, list item type and uid.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

public interface MsgType {
    int Type_Text_send = 1;
    int Type_Text_rec = 2;
    int Type_Pic_send = 3;
    int Type_Pic_rec = 4;
    int Type_Date_item = 5;
    int Type_Emoji_send = 6;
    int Type_Emoji_rec = 7;
    int Type_Gpics = 8;
    int Type_Galbums = 9;
    /**
     * No constant takes 10; the values run 1 to 9 and 11 to 19.
     */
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
