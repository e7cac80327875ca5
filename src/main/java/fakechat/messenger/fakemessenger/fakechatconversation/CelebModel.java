/*
 * Plain mutable holder for one chat entry, with a public no-argument constructor and a getter and
 * setter per field. Its fields carry the same kinds of values AddChat writes to ChatTables: table
 * id, name, picture URI, activity text, group flag, colour code and celeb flag.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

public class CelebModel {
    int tableId;
    String celebName;
    String pic;
    String activeAgo;
    /**
     * Integer flag rather than boolean, matching the 0 or 1 stored by AddChat.
     */
    int isGroup;
    String chatColor;
    int isCeleb;

    public CelebModel() {
    }

    /**
     * Accessor names use lowercase after the first word, such as getCelebname and getTableid, and
     * callers must use those exact spellings.
     */
    public String getCelebname() {
        return celebName;
    }

    public void setCelebname(String celebName) {
        this.celebName = celebName;
    }

    public int getTableid() {
        return tableId;
    }

    public void setTableid(int tableId) {
        this.tableId = tableId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getActiveago() {
        return activeAgo;
    }

    public void setActiveago(String activeAgo) {
        this.activeAgo = activeAgo;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public String getChatcolor() {
        return chatColor;
    }

    public void setChatcolor(String chatColor) {
        this.chatColor = chatColor;
    }

    public int getIsCeleb() {
        return isCeleb;
    }

    public void setIsCeleb(int isCeleb) {
        this.isCeleb = isCeleb;
    }

}
