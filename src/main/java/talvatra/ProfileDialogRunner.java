/*
 * Callback handed to ConnectionVerifier. It resets the edit dialog's snapshot and finishes the
 * save without repeating it.
 */
package talvatra;

class ProfileDialogRunner implements Runnable {
	final EditProfileDialog dialog;

	ProfileDialogRunner(EditProfileDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.logEntry.reset();
		EditProfileDialog.finishSave(dialog);
	}
}
