package unnamed;

/**
 * The login screen's state: the username typed or remembered. Preferences are saved under it.
 */
public final class Login
{
    static final Login state = new Login();

    String username = "";
}
