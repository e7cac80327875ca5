package unnamed;

/**
 * One ChatTables row as the chat lists show it: name, TableID, picture and the isGroup flag.
 */
public class ChatItem {
    private final String name;
    private final int tableId;
    private final String pic;
    /**
     * This is the int flag as read from ChatTables; its values are not checked here.
     */
    private final int isGroup;

    public ChatItem(String name, int tableId, String pic, int isGroup) {
        this.name = name;
        this.tableId = tableId;
        this.pic = pic;
        this.isGroup = isGroup;
    }

    public String getName() {
        return name;
    }

    public int getTableId() {
        return tableId;
    }

    public String getPic() {
        return pic;
    }

    public int getIsGroup() {
        return isGroup;
    }
}
