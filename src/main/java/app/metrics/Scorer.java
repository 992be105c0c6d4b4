/*
 * Abstract contract: score a Scorable as an int and collect it into a given set.
 */
package app.metrics;

import java.util.Set;

import app.ads3.Scorable;

public abstract class Scorer {
	public abstract void collect(Scorable item, Set collectorSet);

    public abstract int score(Scorable item);
}
