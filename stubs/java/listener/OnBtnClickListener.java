/*
 * Stand-in for UpdateAppUtils' listener.OnBtnClickListener: a click on a dialog button; true when the
 * listener has handled it (the dialog then stays).
 */
package listener;

public interface OnBtnClickListener {

    boolean onClick();
}
