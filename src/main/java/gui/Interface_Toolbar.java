package gui;

/**
 * What the toolbar asks of the window that holds it.
 */
public interface Interface_Toolbar {
	public void logout();
	public void addToToolbarSubject(Interface_ToolbarObserver observer);
}
