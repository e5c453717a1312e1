/*
 * Applies the open option dialog's text as a player search for a PlayerListScreen. For list type 2
 * the text goes to the server in packet 1303; otherwise the owner's loaded players are filtered
 * locally by name prefix.
 */
import java.util.Vector;

final class SearchFilterListener implements Callback {
    private final PlayerListScreen owner;

    SearchFilterListener(PlayerListScreen owner) {
        this.owner = owner;
    }

    public final void invoke(Object data) {
        String s;
        s = ((OptionDialog) AppScreen.dialog).textField.getText();
        // Null or empty text does nothing and leaves searched unchanged.
        if ((s == null) || ("".equals(s))) {
            return;
        }

        owner.searched = true;

        if (owner.listType == 2) {
            Packet packet = new Packet(1303);
            packet.writeString(s);
            Network.connection.sendPacket(packet);
        } else {
            if ((owner.players == null) || (owner.players.isEmpty())) {
                return;
            }

            Vector searchResults = new Vector();
            int playerCount = owner.players.size();

            for (int i = 0; i < playerCount; i++) {
                PlayerInfo player = (PlayerInfo) owner.players.elementAt(i);
                // startsWith is case-sensitive, so "Ab" matches "Abc" but not "abc".
                if (player.name.startsWith(s)) {
                    searchResults.addElement(player);
                }
            }
            PlayerListScreen.getList(owner).setItems(searchResults, false);
        }
    }
}
