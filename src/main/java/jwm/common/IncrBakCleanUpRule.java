/*
 * Pairs an age limit in days with a day interval, both set by the constructor and changeable
 * through setters. It also has a ruleHit flag that starts false and changes only through its
 * setter.
 */
package jwm.common;

public class IncrBakCleanUpRule
{
	private int maxAgeOfFileInDays;
	public void setMaxAgeOfFileInDays( int aMaxAgeOfFileInDays ) { this.maxAgeOfFileInDays = aMaxAgeOfFileInDays; }
	public int getMaxAgeOfFileInDays( ) { return this.maxAgeOfFileInDays; }

	private int numberOfDaysBetweenBackups;
	public void setNumberOfDaysBetweenBackups( int aNumberOfDaysBetweenBackups ) { this.numberOfDaysBetweenBackups = aNumberOfDaysBetweenBackups; }
	public int getNumberOfDaysBetweenBackups( ) { return this.numberOfDaysBetweenBackups; }

	private boolean ruleHit = false;
	public void setRuleHit( boolean aRuleHit ) { this.ruleHit = aRuleHit; }
	public boolean getRuleHit( ) { return this.ruleHit; }

	public IncrBakCleanUpRule( int anAge, int aNumberOfDays )
	{
		this.maxAgeOfFileInDays = anAge;
		this.numberOfDaysBetweenBackups = aNumberOfDays;
	}
}
