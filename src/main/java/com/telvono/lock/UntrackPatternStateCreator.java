/*
 * Parcelable creator for LockUntrackPatternView.SavedState; createFromParcel and newArray forward
 * to public helpers that build one state from a Parcel or allocate an array.
 */
package com.telvono.lock;

import android.os.Parcel;
import android.os.Parcelable;

class UntrackPatternStateCreator implements
      Parcelable.Creator<LockUntrackPatternView.SavedState> {
   public LockUntrackPatternView.SavedState createFromParcel( Parcel parcel ) {
      return this.readState( parcel );
   }

   public LockUntrackPatternView.SavedState[] newArray( int size ) {
      return this.newStateArray( size );
   }

   public LockUntrackPatternView.SavedState readState( Parcel parcel ) {
      // Reading each field is left to the SavedState(Parcel) constructor.
      return new LockUntrackPatternView.SavedState( parcel );
   }

   public LockUntrackPatternView.SavedState[] newStateArray( int size ) {
      // A new array whose elements are all null.
      return new LockUntrackPatternView.SavedState[size];
   }
}
