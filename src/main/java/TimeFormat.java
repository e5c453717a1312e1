/*
 * Formats numbers as text with a dot between each group of three digits, cuts strings to a given
 * length, and picks random ints from a generator seeded with the current time.
 */
import java.util.Random;

public final class TimeFormat {
    private static Random random = new Random(System.currentTimeMillis());

    public static String formatGrouped(long amount) {
        String grouped = "";
        String tmp = "" + amount;

        // Takes three digits at a time from the right: 1234567 gives "567", then "234.567", which
        // leaves "1" for "1.234.567".
        while (tmp.length() > 3) {
            if (grouped.length() == 0) {
                grouped = tmp.substring(tmp.length() - 3, tmp.length());
            } else {
                grouped = tmp.substring(tmp.length() - 3, tmp.length()) + "." + grouped;
            }
            tmp = tmp.substring(0, tmp.length() - 3);
        }

        if (grouped.length() == 0) {
            return tmp;
        } else {
            return tmp + "." + grouped;
        }
    }


    public static int randomBelow(int below) {
        // The argument must be above zero, because zero throws an ArithmeticException.
        return Math.abs(random.nextInt()) % below;
    }

    public static String truncate(String item, int size) {
        if (item.length() <= size) {
            return item;
        }

        return item.substring(0, size);
    }

    public static String format(long amount) {
        return formatGrouped(amount);
    }
}
