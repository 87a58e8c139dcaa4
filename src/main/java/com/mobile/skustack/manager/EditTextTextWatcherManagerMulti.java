/*
 * Tracks, for each EditText, the CustomTextWatchers attached through it, so they can be detached
 * one at a time, by tag or all together. EditTexts are matched by their view id, not by object
 * identity: getEntry scans the map for a key with the same getId and returns that key with its
 * live watcher list. addTextWatcher attaches and records in one step. The remove methods detach,
 * unrecord and delete the map entry once its list is empty, so no entry stays with an empty list.
 */
package com.mobile.skustack.manager;

import android.widget.EditText;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.CustomTextWatcher;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditTextTextWatcherManagerMulti
{
    /**
     * Pairs the EditText stored as a map key with its watcher list. The list is the same object
     * held in the map, so changes made through an Entry change the map.
     */
    private class Entry{
        EditText editText;
        List<CustomTextWatcher> watchers;
    }

    private Map<EditText, List<CustomTextWatcher>> map = new HashMap<>();

    public void addTextWatcher(EditText editText, CustomTextWatcher textWatcher)
    {
        ConsoleLogger.infoConsole(getClass(), "addTextWatcher");
        try{
            if(map == null) map = new HashMap<>();
            if(editText == null){ConsoleLogger.errorConsole(getClass(), "editText == null", new Object(){}); return;}
            ConsoleLogger.infoConsole(getClass(), "trying to add");
            // Because matching is by id, two different EditText objects with the same id share one
            // entry, including two views that both have no id set.
            Entry previous = getEntry(editText);

            if(previous != null){

                EditText prevEditText = previous.editText;

                // getEntry returns only keys whose id matches, so this test holds whenever
                // previous is non-null.
                if(prevEditText.getId() == editText.getId()){
                	
                	List<CustomTextWatcher> watchers2 = previous.watchers;
                	
                	// contains uses equals, so a watcher equal to one already listed is refused
                	// and never attached twice.
                	if(watchers2.contains(textWatcher)){
                		ConsoleLogger.errorConsole(getClass(), "EditText " + 
                				prevEditText.getId() + " already contains TextWatcher " + textWatcher.getTag());
                		return;
                	}
                	
                	watchers2.add(textWatcher);
                	// The watcher goes on the EditText stored in the map, which can be a different
                	// object from the one passed in when both share an id.
                	prevEditText.addTextChangedListener(textWatcher);
                	ConsoleLogger.infoConsole(getClass(), "Text Watcher added to EditText ID = " + editText.getId());
                }

            }else{

                List<CustomTextWatcher> watchers = new ArrayList<>();
                watchers.add(textWatcher);
                map.put(editText, watchers);

                editText.addTextChangedListener(textWatcher);
                ConsoleLogger.infoConsole(getClass(), "Text Watcher added to EditText ID = " + editText.getId());

            }
        }catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

    }

    public void removeTextWatcher(EditText editText, CustomTextWatcher textWatcher)
    {
        ConsoleLogger.infoConsole(getClass(), "trying to remove");
        Entry previous = getEntry(editText);
        
        if(previous == null){
			ConsoleLogger.errorConsole(getClass(), "Could not find entry in map" +
                    " for EditText " + editText.getId());
			return;
        }
        
        if(!previous.watchers.contains(textWatcher)){
			ConsoleLogger.errorConsole(getClass(), "Could not find this watches" +
            	" attached to this EditText " + editText.getId());
			return;
        }

        	previous.editText.removeTextChangedListener(textWatcher);
        	previous.watchers.remove(textWatcher);
        	ConsoleLogger.infoConsole(getClass(), "Text Watcher removed from EditText ID = " + previous.editText.getId());
        
        	// Dropping the empty entry stops getEntry from matching an EditText with no watchers,
        	// so a later add takes the new-entry branch.
        	if(previous.watchers.size() == 0){
        		map.remove(previous.editText);
        		ConsoleLogger.infoConsole(getClass(), "entry.watchers.size() == 0");
        	}

    }


    public void removeTextWatcher(EditText editText, Object tag)
    {
        ConsoleLogger.infoConsole(getClass(), "trying to remove");
        Entry previous = getEntry(editText);

        if(previous == null){
            ConsoleLogger.errorConsole(getClass(), "Could not find entry in map" +
                    " for EditText " + editText.getId());
            return;
        }

        if(previous.watchers.isEmpty()){
            ConsoleLogger.errorConsole(getClass(), "EditText " + editText.getId() + " does not have any watches attached to it");
            return;
        }

        for(CustomTextWatcher textWatcher : previous.watchers){
            // Tags are compared with ==, so the match needs the very same tag object; an equal but
            // distinct String does not match.
            if(textWatcher.getTag() == tag){
                previous.editText.removeTextChangedListener(textWatcher);
                // Returning right after the removal keeps this for-each from hitting a
                // ConcurrentModificationException, and it means only the first matching watcher is
                // removed.
                previous.watchers.remove(textWatcher);
                ConsoleLogger.infoConsole(getClass(), "Text Watcher removed from EditText ID = " + previous.editText.getId());
                if(previous.watchers.isEmpty()){
                    map.remove(previous.editText);
                    ConsoleLogger.infoConsole(getClass(), "entry.watchers.size() == 0");
                }
                return;
            }
        }

        ConsoleLogger.errorConsole(getClass(), "Could not find any watches matching tag " + tag +
                " for this EditText " + editText.getId());



    }

    public void clearTextWatchersFor(EditText editText)
    {
        if(editText == null){ConsoleLogger.errorConsole(getClass(), "editText == null", new Object(){}); return;}
        Entry previous = getEntry(editText);
        if(previous != null){
            // iterate over a copy because removeTextWatcher modifies the list
            for(CustomTextWatcher textWatcher : new ArrayList<>(previous.watchers)) {
            	removeTextWatcher(previous.editText, textWatcher);
            }
        }else{
            ConsoleLogger.errorConsole(getClass(), "Could not find entry in map" +
                " for EditText " + editText.getId());
        }
    }

    /**
     * Scans a copy of the map and returns the first key with the same id. Removing non-matching
     * items from the copy leaves the real map untouched. Returns null when nothing matches,
     * including when the map is empty.
     */
    private Entry getEntry(EditText editText)
    {
        Map<EditText, List<CustomTextWatcher>> map2 = new HashMap<>();
        map2.putAll(map);
        if(!map2.isEmpty()){
            for (Iterator<Map.Entry<EditText, List<CustomTextWatcher>>> it = map2.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<EditText, List<CustomTextWatcher>> item = it.next();
                EditText key = item.getKey();

                if(key.getId() == editText.getId()){
                    List<CustomTextWatcher> textWatchers = item.getValue();
                    Entry entry = new Entry();
                    entry.editText = key;
                    entry.watchers = textWatchers;
                    return entry;
                }else{
                    //get rid of it
                    it.remove();
                }

            }
        }
        return null;
    }
}
