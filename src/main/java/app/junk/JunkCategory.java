package app.junk;

import java.util.ArrayList;

/** A group of junk entries of one kind (app cache, APKs, big files ...). */
public class JunkCategory {
    public String name;
    public ArrayList<JunkItem> items = new ArrayList<>();
    public double size;
    public boolean checked;
    /** Set while the row still has to play its reveal animation. */
    public boolean pendingAnimation;
}
