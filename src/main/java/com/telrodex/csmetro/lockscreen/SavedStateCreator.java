/*
 * Rebuilds LockPatternView.SavedState objects from a Parcel and makes typed arrays of them. The
 * raw Creator methods forward to the typed createState and createStateArray.
 */
package com.telrodex.csmetro.lockscreen;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel source) {
        return createState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createStateArray(size);
    }

    public LockPatternView.SavedState createState(Parcel source) {
        return new LockPatternView.SavedState(source);
    }

    public LockPatternView.SavedState[] createStateArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
