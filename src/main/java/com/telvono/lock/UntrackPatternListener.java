/*
 * Callbacks for each stage of drawing an UntrackPatternCell pattern, registered on a
 * LockUntrackPatternView.
 */
package com.telvono.lock;

import java.util.List;

public abstract interface UntrackPatternListener {

   void onPatternStart();

   void onPatternCleared();

   void onPatternCellAdded( List<UntrackPatternCell> pattern );

   void onPatternDetected( List<UntrackPatternCell> pattern );
}
