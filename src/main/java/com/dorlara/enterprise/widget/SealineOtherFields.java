/*
 * An ordered list of SealineSoftControl entries with lookup by field name and index accessors. The
 * index accessors return null instead of throwing for an index at or past the end. Lookup by name
 * is a linear scan that returns the first match, so entries with duplicate names are allowed but
 * only the first one is found.
 */
package com.dorlara.enterprise.widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SealineOtherFields implements Iterable<SealineSoftControl> {

    private List<SealineSoftControl> m_otherFields = new ArrayList<>();

    public int getCount(){
        return m_otherFields.size();
    }

    public void clear() {
        m_otherFields.clear();
    }

    public boolean add(SealineSoftControl softControl) {
        return m_otherFields.add(softControl);
    }

    public void add(int index, SealineSoftControl softControl) {
        m_otherFields.add(index, softControl);
    }

    public boolean remove(SealineSoftControl softControl) {
        // Removes the first entry equal to softControl and returns false when none is present.
        if (m_otherFields.contains(softControl)) {
            m_otherFields.remove(softControl);
            return true;
        }
        return false;
    }

    public SealineSoftControl removeAt(int index) {

        // Guards only the upper bound: index 3 on a list of 3 returns null, while a negative index
        // still throws from the list.
        if (m_otherFields.size() > index) {
            return m_otherFields.remove(index);
        }
        return null;
    }

    public SealineSoftControl get(String fieldName) {
        // A null name returns null at once, so it never matches entries whose field name is null.
        if (fieldName == null) {
            return null;
        }
        for (SealineSoftControl oc : m_otherFields) {
            if (fieldName.equals(oc.getFieldName())) {
                return oc;
            }
        }
        return null;
    }

    public SealineSoftControl getAt(int index) {
        if (this.m_otherFields.size() > index) {
            return this.m_otherFields.get(index);
        }
        return null;
    }

    public boolean contains(SealineSoftControl softControl) {
        return m_otherFields.contains(softControl);
    }

    @Override
    public Iterator<SealineSoftControl> iterator() {
        // Returns the backing list's own iterator, so calling its remove() deletes from this
        // collection.
        return m_otherFields.iterator();
    }

}
