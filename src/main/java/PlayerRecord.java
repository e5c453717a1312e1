/**
 * Mutable record of a player's id, name, level, score and rank.
 */
public final class PlayerRecord {
    public byte kind;

    public int id;
    public int level;
    public int score;
    public int wins;
    public int rank;

    public String name;

    public PlayerRecord() {}
}
