package unnamed;

/**
 * The client's fixed English texts: chat notices of the friend and ignore lists, the special
 * world warnings and the name check results of the login screen, menu options and a few defaults.
 */
public final class ColorTextStrings {

    // Friend and ignore lists (FriendSystem, ErrorHelper).
    static final String MSG_NOT_YOURSELF = "You can't add yourself to your own friend list";
    static final String MSG_NO_FRIENDS = "Your friend list is full. Max of 200 for free users, and 400 for members";
    static final String MSG_NAME_SUFFIX = " is already on your friend list";
    static final String prefix = " is already on your friend list";
    static final String MSG_IGNORED_PREFIX = "Please remove ";
    static final String MSG_IGNORED_SUFFIX = " from your ignore list first";
    static final String MSG_LIST_FULL = "Your ignore list is full. Max of 100 for free users, and 400 for members";
    static final String MSG_CANNOT_ADD_SELF = "You can't add yourself to your own ignore list";
    static final String MSG_ALREADY_FRIEND_SUFFIX = " is already on your ignore list";
    static final String MSG_ON_LIST_PREFIX = "Please remove ";
    static final String MSG_ON_LIST_SUFFIX = " from your friend list first";
    static final String MSG_EXPIRED_WORLD = " has logged in.";
    static final String MSG_EXPIRED_OFFLINE = " has logged out.";
    static final String playerMessagePrefix = "Unable to find ";

    // Special world warnings shown before logging in (SoundTrackReader.selectWorldMode).
    static final String SHARED_HINT = "Warning!";
    static final String FIRST_LABEL = "This is a <col=00ffff>Beta World</col>.";
    static final String FIRST_ACTION = "Your normal account will not be affected.";
    static final String FIRST_HINT = "";
    static final String SECOND_LABEL = "This is a <col=ff0000>High Risk<col=ffffff> PvP world.";
    static final String SECOND_ACTION = "Players can attack each other almost everywhere";
    static final String SECOND_HINT = "and the Protect Item prayer won't work.";
    static final String THIRD_LABEL = "This is a <col=ff0000>PvP<col=ffffff> world.";
    static final String THIRD_ACTION = "Players can attack each other";
    static final String THIRD_HINT = "almost everywhere.";
    static final String FOURTH_LABEL = "This is a <col=ff0000>High Risk<col=ffffff> world.";
    static final String FOURTH_ACTION = "The Protect Item prayer will";
    static final String FOURTH_HINT = "not work on this world.";

    // Login screen: connection notice and display name checks (Operation, SocketStream).
    static final String primaryPath = "";
    static final String secondaryPath = "Connecting to server...";
    static final String tertiaryPath = "";
    static final String emptyNameLine1 = "";
    static final String emptyNameLine2 = "Please enter a name to check.";
    static final String emptyNameLine3 = "";
    static final String checkResult2Line1 = "";
    static final String checkResult2Line2 = "That name is available!";
    static final String checkResult2Line3 = "";
    static final String checkResult3Line1 = "";
    static final String checkResult3Line2 = "Sorry, that name is not available.";
    static final String checkResult3Line3 = "";
    static final String checkResult4Line1 = "That name is not allowed.";
    static final String checkResult4Line2 = "Names may use letters, numbers,";
    static final String checkResult4Line3 = "spaces and hyphens, up to 12 characters.";
    static final String checkResult5Line1 = "";
    static final String checkResult5Line2 = "Unable to check the name.";
    static final String checkResult5Line3 = "Please try again later.";
    static final String checkResult6Line1 = "";
    static final String checkResult6Line2 = "Too many name checks.";
    static final String checkResult6Line3 = "Please wait a while and try again.";
    static final String checkResult7Line1 = "";
    static final String checkResult7Line2 = "You can't change to that name";
    static final String checkResult7Line3 = "at the moment.";

    // Menus, definitions and scripts.
    static final String hiddenAction = "Hidden";
    static final String hereOption = "Walk here";
    static final String directionOption = "Set heading";
    static final String defaultActionName = "null";
    static final String defaultName = "null";
    static final String defaultText = "null";
    static final String emptyText = "Cancel";
    static final String thousandSuffix = "K";
    static final String millionSuffix = "M";
    /**
     * Text ahead of the base-36 digits that ChatLine.decodeHex reads.
     */
    static final String hexKeyPrefix = "";

    ColorTextStrings() {
    }
}
