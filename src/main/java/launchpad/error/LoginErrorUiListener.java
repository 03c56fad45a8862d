package launchpad.error;

/**
 * The host of LaunchpadErrorFragment: its retry hands control back (onFinished).
 */
public interface LoginErrorUiListener extends Callback {
}
