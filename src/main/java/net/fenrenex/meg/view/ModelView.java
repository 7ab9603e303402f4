package net.fenrenex.meg.view;

/**
 * An editor for one kind of model item. The document calls it for the Change and Revert buttons.
 */
public interface ModelView {

    /**
     * Writes the edited fields into the item.
     */
    public void changeItem();

    /**
     * Puts the item's stored values back into the fields.
     */
    public void revertItem();
}
