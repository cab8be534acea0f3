/*
 * Mutable holder for a start and an end ControlPoint, set together fluently.
 */
package unnamed;

public class PairBuilder {

	public ControlPoint start;
	public ControlPoint end;

	public PairBuilder setPoints(ControlPoint start, ControlPoint end)
	{
		this.start = start;
		this.end = end;
		return this;
	}
}
