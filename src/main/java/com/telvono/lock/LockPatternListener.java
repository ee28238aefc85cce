/*
 * Callbacks for each stage of drawing a PatternCell pattern, registered on a pattern view.
 */
package com.telvono.lock;

import java.util.List;

public abstract interface LockPatternListener {

   void onPatternStart();

   void onPatternCleared();

   void onPatternCellAdded( List<PatternCell> pattern );

   void onPatternDetected( List<PatternCell> pattern );
}
