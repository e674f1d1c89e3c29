/*
 * Stand-in for the update library's update-button listener (UpdateAppUtils isn't served): runs
 * when the update button is tapped; true keeps the library from starting the download.
 */
package g;

public interface OnBtnClickListener {
    boolean onClick();
}
