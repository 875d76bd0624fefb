/*
 * Holds only fixed strings, grouped as friend and ignore list notices, flagged-world warnings,
 * login-screen line triples and menu or default texts. Several notices are halves joined around a
 * player name at use, so each prefix and suffix pair must keep its spacing. The login texts come
 * in sets of three lines, Line1 to Line3, shown together in one box.
 */
package unnamed;

/**
 * The client's fixed English texts: chat notices of the friend and ignore lists, the special
 * world warnings and the name check results of the login screen, menu options and a few defaults.
 */
public final class ColorTextStrings {

    // Friend and ignore lists (FriendSystem, ErrorHelper).
    static final String MSG_NOT_YOURSELF = "Your own name cannot go on your friend list";
    static final String MSG_NO_FRIENDS = "Your friend list has no room for another name";
    /**
     * MSG_NAME_SUFFIX and prefix hold identical text, so either gives the same notice after a
     * name.
     */
    static final String MSG_NAME_SUFFIX = " is on your friend list already";
    static final String prefix = " is on your friend list already";
    /**
     * Joined around a name: "Take " + "Bob" + " off your ignore list before adding them"; the
     * trailing space here and the leading space of the suffix keep the words apart.
     */
    static final String MSG_IGNORED_PREFIX = "Take ";
    static final String MSG_IGNORED_SUFFIX = " off your ignore list before adding them";
    static final String MSG_LIST_FULL = "Your ignore list has no room for another name";
    static final String MSG_CANNOT_ADD_SELF = "Your own name cannot go on your ignore list";
    static final String MSG_ALREADY_FRIEND_SUFFIX = " is on your ignore list already";
    /**
     * The friend-list counterpart of MSG_IGNORED_PREFIX, joined the same way around the name being
     * ignored.
     */
    static final String MSG_ON_LIST_PREFIX = "Take ";
    static final String MSG_ON_LIST_SUFFIX = " off your friend list before ignoring them";
    /**
     * Appended directly to a name, as in "Bob is online now.", so the leading space is required.
     */
    static final String MSG_EXPIRED_WORLD = " is online now.";
    static final String MSG_EXPIRED_OFFLINE = " is offline now.";
    /**
     * Goes before the name that was looked up, with its trailing space separating the two.
     */
    static final String playerMessagePrefix = "No player found named ";

    // Special world warnings shown before logging in (SoundTrackReader.selectWorldMode).
    static final String SHARED_HINT = "Note:";
    /**
     * Each flagged kind has a label, action and hint line; for the second to fourth kinds the hint
     * finishes the action's sentence, so those actions carry no full stop.
     */
    static final String FIRST_LABEL = "This world is flagged (first kind).";
    static final String FIRST_ACTION = "Its rules differ from the other worlds.";
    static final String FIRST_HINT = "";
    static final String SECOND_LABEL = "This world is flagged (second kind).";
    static final String SECOND_ACTION = "Its rules differ from the other worlds";
    static final String SECOND_HINT = "in two ways.";
    static final String THIRD_LABEL = "This world is flagged (third kind).";
    static final String THIRD_ACTION = "Its rules differ from the other worlds";
    static final String THIRD_HINT = "in one way.";
    static final String FOURTH_LABEL = "This world is flagged (fourth kind).";
    static final String FOURTH_ACTION = "Its rules differ from the other worlds";
    static final String FOURTH_HINT = "in one more way.";

    // Login screen: connection notice and display name checks (Operation, SocketStream).
    static final String primaryPath = "";
    /**
     * The three lines of the connection notice.
     */
    static final String secondaryPath = "Connecting...";
    static final String tertiaryPath = "";
    static final String emptyNameLine1 = "";
    /**
     * The notice given when the name box is empty on a check.
     */
    static final String emptyNameLine2 = "Type a name to check first.";
    static final String emptyNameLine3 = "";
    static final String checkResult2Line1 = "";
    static final String checkResult2Line2 = "The name is free to use.";
    static final String checkResult2Line3 = "";
    static final String checkResult3Line1 = "";
    static final String checkResult3Line2 = "The name is taken.";
    static final String checkResult3Line3 = "";
    /**
     * Of the check results, only this one has text on all three lines, spelling out the rule a
     * name must meet.
     */
    static final String checkResult4Line1 = "The name cannot be used.";
    static final String checkResult4Line2 = "Use letters, digits, spaces or hyphens,";
    static final String checkResult4Line3 = "twelve characters at most.";
    static final String checkResult5Line1 = "";
    static final String checkResult5Line2 = "The name could not be checked.";
    static final String checkResult5Line3 = "Try again later.";
    static final String checkResult6Line1 = "";
    static final String checkResult6Line2 = "Too many names were checked.";
    static final String checkResult6Line3 = "Wait a little, then try again.";
    static final String checkResult7Line1 = "";
    static final String checkResult7Line2 = "The name cannot be taken";
    static final String checkResult7Line3 = "just now.";

    // Menus, definitions and scripts.
    static final String hiddenAction = "Hidden";
    /**
     * Menu option texts.
     */
    static final String hereOption = "Walk here";
    static final String directionOption = "Set heading";
    static final String defaultActionName = "null";
    static final String defaultName = "null";
    static final String defaultText = "null";
    static final String emptyText = "Cancel";
    /**
     * Suffixes written after quantities shortened to thousands and millions.
     */
    static final String thousandSuffix = "K";
    static final String millionSuffix = "M";
    /**
     * Text ahead of the base-36 digits that ChatLine.decodeHex reads.
     */
    static final String hexKeyPrefix = "";

    ColorTextStrings() {
    }
}
