/*
 * Provides a choice list on top of MenuPanel whose behaviour comes from the Choice type given to
 * the constructor: exclusive, multiple (each CheckBoxItem is checked on its own), popup (folded
 * into a dropdown ImageItem2 that shows the current choice), and implicit (choosing dispatches a
 * select command). Single-choice modes track the choice in selectedIndex, except implicit mode,
 * where the cursor is the choice. Key handling, layout, painting and styling all branch on folded
 * and collapsed: while a popup is collapsed only the dropdown is laid out, painted and styled.
 * Expanding saves the owner's scroll position and collapsing restores it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChoiceItemGroup extends MenuPanel
{
   
    /**
     * Passed to every CheckBoxItem built by addItem(String, Image, Settings), and compared with
     * IMPLICIT in handleKey to decide whether a layout refresh is needed.
     */
    private int choiceType;

    private boolean multiple;
    /**
     * True only in implicit mode; getSelectedIndex then returns the cursor, and the fire and
     * number keys dispatch the select command.
     */
    private boolean hasSelection;
    private int selectedIndex;
    private Command selectCommand;
    
    /**
     * Set once for popup mode; collapsed is what switches between the dropdown and the open list.
     */
    private boolean folded;
    
    private boolean collapsed;
    /**
     * Static, so the arrow is drawn once and shared by every instance, using the colours of the
     * instance that first created it.
     */
    private static Image arrowIcon;
    private ImageItem2 dropdown;
    private int foreground = 0;
    private int background = 0xFFFFFF;
       
    /**
     * The owner's scroll offset, taken in expand and restored in collapse.
     */
    private int savedScroll;
    /**
     * Position recorded by layout while the popup is open; setPosition shifts the scroll by how
     * far the panel has moved since then.
     */
    private int savedX;
    private int savedY;

    
    public ChoiceItemGroup(String text,int type,Settings style)
    { 
        // Starts with no items; because this path passes allowUnselection false, IMPLICIT given
        // here throws.
        this(text,type,new String[0],null,style,false);
    }

    private ChoiceItemGroup(String text,int type,String[] values,Image[] images,Settings style,boolean allowUnselection)
    { 
        this(text,type,createItems(values,images,type,style),style,allowUnselection);
    }
    
    public ChoiceItemGroup(String text,int type,CheckBoxItem[] items,Settings style,boolean allowUnselection)
    {
        super(text,false,style,-1);
        
        switch(type){
            case Choice.EXCLUSIVE:
            {
            break;
            }
        
            case Choice.MULTIPLE:
        {
                //each item is checked on its own
                multiple = true;
        break;
        }
        case Choice.POPUP:
        {
            //popup: current choice is shown in a dropdown item
            folded = true;
            collapsed = true;
            dropdown = new ImageItem2(null, null, style);
            dropdown.setAlignment(8);
            dropdown.layoutMode = 2;
            dropdown.owner = this;
            //the first item added becomes the current choice
            selectedIndex = -1;
            break;
        }

        //implicit: selecting an item dispatches the select command
        case Choice.IMPLICIT:
        {
            // Implicit mode is allowed only when allowUnselection is true; otherwise construction
            // fails with IllegalArgumentException.
            if(!allowUnselection)
            {
                throw new IllegalArgumentException();
            }
            hasSelection = true;
            pendingScroll = true;
        break;
        }

        // Any type other than the four Choice constants is rejected.
        default:
        {
            throw new IllegalArgumentException();
        }}
        
        choiceType = type;

        
        // Items are added only after the switch, because addItemStyled reads folded, collapsed and
        // selectedIndex to choose the popup's first choice.
        for(int i=0;i<items.length;i++)
        {
           this.addItem(items[i]);
        }
    }

    public static CheckBoxItem[] createItems(String[] values,Image[] images,int type,Settings style)
    {
        // When images are given there must be one per value; null images leave every item without
        // an image.
        if((images!=null)&&(images.length!=values.length))
        {
            throw new IllegalArgumentException();
        }
           
        CheckBoxItem[] items=new CheckBoxItem[values.length];
        for(int i=0;i<values.length;i++)
        { 
            Image image=null;
            if((images!=null))
                image=images[i];
            items[i]=new CheckBoxItem(values[i],image,type,style);
        }
     return items;
     
    }

    private Image createArrowIcon()
    {
        
        // Drawn only on first use; the fill covers the whole 9x12 image before the arrow lines go
        // on.
        if(arrowIcon == null)
        {
            arrowIcon = Image.createImage(9, 12);
            Graphics g = arrowIcon.getGraphics();
            g.setColor(background);
            g.fillRect(0, 0, 10, 13);
            g.setColor(foreground);
            g.drawLine(0, 0, 9, 0);
            g.drawLine(3, 3, 3, 9);
            g.drawLine(4, 3, 4, 10);
            g.drawLine(5, 3, 5, 9);
            g.drawLine(2, 8, 6, 8);
            g.drawLine(1, 7, 7, 7);
        }
        return arrowIcon;
    }
    
    
    public final String getItemText(int i)
    {
        
            CheckBoxItem item=(CheckBoxItem)items.get(i);
            return item.text;
    }
    
    public final int addItem(String itemText,Image itemImage,Settings style)
    {
            return(addItemStyled(new CheckBoxItem(itemText,itemImage,choiceType,style),style));
    }
    
    public final int addItem(CheckBoxItem item)
    {
            
                return(addItemStyled(item,null));

    }

    private int addItemStyled(CheckBoxItem item, Settings style)
    {   
        //add item and if needed apply style
        add(item);
        if (style != null)
        {
            item.applyStyle(style);
        }
       
        // In a collapsed popup the first item added, at index 0, becomes the checked choice and
        // its text is shown in the dropdown; later additions leave the choice alone.
        if (folded && collapsed)
        {
            if( selectedIndex  == -1)
            {
                dropdown.setText(item.text);
                item.setChecked(true);
                selectedIndex = 0;
            }
        }
        
        // The new item is last, so its index is size minus 1; the third item added returns 2.
        return(items.size-1);
    }

    public final void setItem(int position,String itemText,Image itemImage,Settings style)
    {          
            CheckBoxItem item=(CheckBoxItem) items.get(position);
            item.setText(itemText);

             if(itemImage!=null)
                item.setImage(itemImage);

            if(style!=null)
                item.applyStyle(style);

            // The layout is refreshed only if the change marked it dirty.
            if(dirty)
            {
                dirty=false;
                refreshLayout();
            }
    }
    
    
    
    public final int getSelectedIndex()
    {
            // Returns -1 for multiple mode or an empty list, the cursor in implicit mode, and
            // selectedIndex otherwise.
            return(((!multiple)&&(0!=items.size))?((hasSelection)?cursor:selectedIndex):-1);
    }
    
    public final void setSelected(int index,boolean selected)
    {
            CheckBoxItem item;
            TextLabel label;
            
                            
                //each item keeps its own checked state
                if (multiple)
                {
                    item=(CheckBoxItem)items.get(index);
                    item.setChecked(selected);
                }

                else
                {
                    //if selecting new item, deselect last one
                    if(!selected)
                        return;
                    
                    // selectedIndex is -1 only in a popup before its first item, so there is no
                    // earlier item to uncheck then.
                    if(-1!=selectedIndex)
                    {
                        item=(CheckBoxItem)items.get(selectedIndex);
                        item.setChecked(false);
                    }
                    
                    item=(CheckBoxItem)items.get(index);
                    label=item;
                    item.setChecked(true);                  
                    selectedIndex = index;
                    // When focused, the chosen item is focused at once if the layout is dirty;
                    // otherwise the scroll is left pending for index.
                    if (focused)
                    {
                        if(dirty)
                            focusItem(index,label,0);
                        else
                        {
                            pendingScroll = true;
                            pendingIndex = index;
                        }
                    }
                    if (folded)
                    {
                        dropdown.setText(label.text);
                    }
                }

            if(dirty)
                {
                    dirty=false;
                    refreshLayout();
                }
           
            
  
    }
    
   
    /**
     * An open popup collapses when hidden, so it reappears folded.
     */
    public final void onHide()
    {
        if (folded && !collapsed)
            collapse();   
    }
    
    public final void paint(int x,int y,int left,int right,Graphics g)
    {
        // A shown popup menu takes priority; otherwise a collapsed popup paints only its dropdown.
        if(popup!=null)
            super.paint(x,y,left,right,g);
        else if (folded && collapsed)
            dropdown.paint(x,y,left,right,g);
        else
            super.paint(x,y,left,right,g);
    }
    
    public final void setPosition(int x,int y)
    {
        //call superclass
        super.setPosition(x,y);
        
        if(popup!=null)
            return;
        
        if (folded && !collapsed)
        {
            // The scroll is shifted by the distance moved since layout; savedY 100 and a new posY
            // of 80 add 20 to scrollY.
            scrollX+= savedX - posX;
            scrollY += savedY - posY;
        }
    }

    public final void layout(int firstWidth,int width)
    {
        super.layout(firstWidth,width);
        if(popup!=null)
            return;
        
        // A folded group gets its size from the dropdown while collapsed, and records its position
        // while open.
        if(folded)
        {
            if (dropdown.image == null)
                dropdown.setImage(createArrowIcon());
            if (collapsed)
            {
                // If the dropdown has no text yet, the first item's text is used.
                if (dropdown.text == null && items.size > 0)
                {
                    CheckBoxItem item = (CheckBoxItem)(items.get(0));
                    dropdown.setText(item.text);
                }
                dropdown.layout(firstWidth, width);
                contentWidth = dropdown.contentWidth;
                contentHeight = dropdown.contentHeight;
                if (!dropdown.valid)
                {
                    // A dropdown without a valid position is placed offset by the sum of the
                    // spacing and padding values.
                    int buffer=(horizontalSpacing + paddingRight + paddingTop+verticalSpacing+paddingRight+paddingBottom);
                    dropdown.setPosition(firstWidth + buffer,width + buffer);
                }
            }
            else
            {
                savedX = posX;
                savedY = posY;
            }
            posY = dropdown.posY;
        }      
    }

    /**
     * Marks the popup collapsed and puts the owner's scroll back where expand found it.
     */
    private void collapse()
    {
        collapsed = true;
        //return scroll to origin state
        if(owner instanceof MenuPanel)
        {
            ((MenuPanel)owner).restoreScroll(savedScroll);
            viewX = -9999;
        }
    }

    /**
     * Saves the owner's scroll, then aims the view at the chosen item's bounds if it has been laid
     * out, or at the whole panel plus 20 pixels of height if not.
     */
    private void expand()
    {
        if(owner instanceof MenuPanel)
            savedScroll = ((MenuPanel)owner).getScrollY();

        //get current selected item on selection
        collapsed = false;
        // Must run with selectedIndex not -1, since it indexes itemArray directly.
        ensureVisible(selectedIndex);
        BaseItem link=(BaseItem)itemArray[selectedIndex];
        if (link.valid)
            {
                viewY = link.y;
                viewHeight = link.height;
                viewX = link.x;
                viewWidth = link.width;
            }
            else{
                viewX=0;
                viewY=0;
                viewHeight = height + 20;
                viewWidth = width;
            }
    }
    
    public final boolean handleKey(int keyCode,int gameAction)
    {
        /*
        if we have items, need to fold or open
        if collapsed and fire - show control panel
        else compact and exit
        */
        //ensure that item with tree and no items will not throw exception when fired
        if(items.size==0)
            return(super.handleKey(keyCode,gameAction));
        //inherit parent item key functionality
        boolean processed = false;
        // A collapsed popup skips the parent's navigation, so keys cannot move through hidden
        // items.
        if (!folded || !collapsed)
        {
            processed = super.handleKey(keyCode,gameAction);
        }
        if (!processed)
        {
            //fire key used to check or uncheck checked items
            if(gameAction==Canvas.FIRE && keyCode!=Canvas.KEY_NUM5)
            {
                if (multiple)
                {
                    CheckBoxItem entry=(CheckBoxItem)currentItem;
                    entry.toggle();
                }
                else
                {               
                    if (folded)
                    {
                        if (collapsed)
                        {
                            expand();
                        }
                        else
                        {                            
                            // The open popup takes the item under the cursor, then folds.
                            setSelected(cursor,true);                            
                            collapse();
                        }
                        refreshLayout();
                    }
                    else
                    {
                        setSelected(cursor,true);
                        if(hasSelection)
                        { 
                        MenuCanvas ecanvas=getCanvas();
                        // Uses the group's own select command if one is set, else
                        // Form.selectCommand.
                        if(ecanvas!=null)ecanvas.dispatchCommand((selectCommand!=null)?selectCommand:Form.selectCommand);
                        }                       
                    }
                }
                //external key event requires dynamic style change of item
                if ((choiceType!=Choice.IMPLICIT)&&(!folded||collapsed)&&(getCanvas() instanceof AppForm))
                {
                    refreshLayout();
                }
                return true;
            }
            //number select
             if(keyCode>=Canvas.KEY_NUM1 && keyCode<=Canvas.KEY_NUM9)
             {
                int numberSelect=(keyCode-Canvas.KEY_NUM1);
                if(!((numberSelect<items.size)&&(!folded||collapsed)))
                    return(processed);
                setSelected(numberSelect,true);
                
                if (folded)
            {
                collapse();
            }
                if ((choiceType!=Choice.IMPLICIT)&&(getCanvas() instanceof AppForm))
            {
                    refreshLayout();
            }
                if(hasSelection)
                {
                       
                    MenuCanvas ecanvas=getCanvas();
                    if(ecanvas!=null)ecanvas.dispatchCommand((selectCommand!=null)?selectCommand:Form.selectCommand);
                       
                }                   
                return(true);
           }
         

            //if folded and not collapsed, fold on any key
            if (folded && !collapsed)
            {
                collapse();
                processed = true;
            }
        }
        return(processed);
    }
    
 
    public final void applyTheme(Settings aStyle)
    {
        // A folded group does not go to the parent theme: it forces itself collapsed, detaches its
        // menu, and styles the title from the style's object 3, falling back to
        // Resources.defaultStyle.
        if (folded)
        {
            if (collapsed)
            {
                //apply style to dropdown image
                dropdown.applyStyle(aStyle);
            }
            else
            {
                collapsed = true;
                refreshLayout();
            }
            setStyle(aStyle);
            MenuCanvas aCanvas=getCanvas();
            if(aCanvas!=null)
            {
            aCanvas.detachMenu(this);
            }
            Settings headerStyle=null;
            if(aStyle!=null)
                headerStyle=(Settings)aStyle.getObject(3);
            if(headerStyle==null)
                headerStyle=Resources.defaultStyle;
            if(null!=titleItem)
            {
                if((headerStyle!=null)&&(titleItem.style!=headerStyle))
                {
                    titleItem.setStyle(headerStyle);
                }
            }
            return;
        }
        super.applyTheme(aStyle);
    }
    
    public final Settings swapStyle(Settings style,int elementState)
    {
        if ((folded) && (collapsed))
        {
            // Returns the style it replaced so the caller can restore it; attachMenu here pairs
            // with detachMenu in applyTheme.
            Settings styleBuffer=(focusStyle != null)?focusStyle:style;
            Settings buffer=this.style;
            dropdown.applyStyle(styleBuffer);
            setStyle(styleBuffer);
            MenuCanvas aCanvas=getCanvas();
            if(aCanvas!=null)
            {
            aCanvas.attachMenu(this);
            }
            
            if(null!=titleItem)
            {
                Settings headerStyle=(Settings)styleBuffer.getObject(3);
                if(null!=headerStyle)
                {
                    savedStyle = titleItem.style;
                    titleItem.setStyle(headerStyle);
                }
            }
            return buffer;
        }
        else
        {
            return super.swapStyle(style,elementState);
        }
    }


    public final void applyThemeState(Settings aStyle,boolean active)
    {
        super.applyThemeState(aStyle,active);      
        if (folded && dropdown!=null)
        {
            dropdown.applyStyle(aStyle);
        }
        // An image path from the style's string 13 is loaded only when the dropdown has no arrow
        // image yet.
        if (folded && dropdown.image == null)
        {            
            //image path from style
            String buffer = aStyle.getString(13);
            if (buffer != null)
            {
                dropdown.loadImage(buffer);
            }
        }
    }

}
