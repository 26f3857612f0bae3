/*
 * Two no-argument hooks, one for opening and one for closing.
 */
package menu;

public interface MenuCallback {
	void onOpen();

	void onClose();
}
