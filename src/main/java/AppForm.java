/**
 * A form canvas that keeps its items in the inherited menu panel, filled either from an array at
 * construction or one at a time through addItem and addText. An item added through addItem is
 * given this form as owner, is restyled when settings are passed, and triggers a refresh if the
 * form is already on screen; the return value is the new item's index. A separate pending list
 * collects items passed to deferItem while a popup is set, and needsRepaint empties that list and
 * reports the form as dirty.
 */
public class AppForm extends MenuCanvas 
{
    public Marker popup;
    private CommandList pendingItems;

    public AppForm(String title, Settings formStyle) 
    {
        this(title, null, formStyle);
    }

    public AppForm(String title, BaseItem[] items, Settings formStyle) 
    {
        super(title, formStyle, true);
         // A null array leaves the panel empty; items added here do not get their owner set the
         // way addItem sets it.
         if (null != items) {
            for (int i = 0; i < items.length; ++i) {
                BaseItem item = items[i];
                menuPanel.add(item);
            }
        }
    }

    public final int addItem (final BaseItem item) 
    {
        return addItem(item, null);
    }

    public final int addItem (final BaseItem item, final Settings settings)
    {
        item.owner = this;
        menuPanel.add(item);
        if (null != settings) {
            item.setStyle(settings);
        }
        // Refreshes only when this form is the current screen, so building a form before showing
        // it costs no repaints.
        if (Screens.isCurrent(this)) {
            Screens.refresh(this);
        }
        // Index of the item just appended, e.g. 3 after the fourth item is added.
        return menuPanel.getItemCount() - 1;
    }

    /**
     * Adds a text label.
     */
    public final int addText (final String text, final Settings settings) 
    {
        return addItem(new TextLabel(null,
            text, settings), null);
    }

    public final void setItem (final int index, final BaseItem item) 
    {
        menuPanel.set(index, item);
    }

    public final BaseItem getItem (final int index)
    {
        return menuPanel.get(index);
    }

    public final int getItemCount()
    {
        return menuPanel.getItemCount();
    }

    public final void deferItem (final BaseItem item)
    {
        // Items are queued only while a popup is set; with no popup the call does nothing.
        if (null != popup) {
            if (null == pendingItems) {
                pendingItems = new CommandList();
            }
            // Adds under the list's lock, the same lock flushDeferred takes for each removal.
            synchronized (pendingItems) {
                pendingItems.add(item);
            }
        }
    }

    // discards the queued items
    public final void flushDeferred()
    {
        if (null != pendingItems) {
            if (null != popup) {
                // Removes from the front until the list is empty, taking the lock for each
                // removal, so the queued items are dropped rather than added to the panel.
                while (pendingItems.size > 0) {
                    synchronized (pendingItems) {
                        pendingItems.removeAt(0);
                    }
                }
            }
        }
    }

    public final boolean needsRepaint()
    {
        boolean dirty = false;
        // A non-empty pending list marks the form dirty and is emptied here, before the inherited
        // check is or-ed in.
        if (null != popup) {
            if (pendingItems != null) {
                if (pendingItems.size > 0) {
                    flushDeferred();
                    dirty = true;
                }
            }
        }
        dirty |= super.needsRepaint();
        return dirty;
    }
}
