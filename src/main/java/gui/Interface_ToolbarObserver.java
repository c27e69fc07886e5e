package gui;

/**
 * A part of the window that follows the logged-in user; MainFrame notifies it after login.
 */
public interface Interface_ToolbarObserver {
	public void update(Object obj);
}
