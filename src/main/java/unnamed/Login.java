package unnamed;

/**
 * The login screen's state: the username typed or remembered (preferences are saved under it)
 * and the password typed.
 */
public final class Login {
    static final Login state = new Login();

    /**
     * Start empty rather than null, so string calls need no null check before anything is typed.
     */
    String username = "";
    String password = "";
}
