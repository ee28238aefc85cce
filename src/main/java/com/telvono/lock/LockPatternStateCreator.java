/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a Parcel and allocates arrays
 * of it, each interface method delegating to a public helper.
 */
package com.telvono.lock;

import android.os.Parcel;
import android.os.Parcelable;

class LockPatternStateCreator implements
      Parcelable.Creator<LockPatternView.SavedState> {
   public LockPatternView.SavedState createFromParcel( Parcel parcel ) {
      return this.readState( parcel );
   }

   public LockPatternView.SavedState[] newArray( int size ) {
      return this.newStateArray( size );
   }

   public LockPatternView.SavedState readState( Parcel parcel ) {
      // All field reading happens in the SavedState(Parcel) constructor.
      return new LockPatternView.SavedState( parcel );
   }

   public LockPatternView.SavedState[] newStateArray( int size ) {
      // Elements start out null.
      return new LockPatternView.SavedState[size];
   }
}
