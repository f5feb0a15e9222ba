/*
 * Plain public fields with no logic or checks; a percentage is level × 100 / scale, so 45 of 50
 * gives 90%.
 */
package lib.device;

/** A snapshot of the battery, as the battery-changed broadcast gives it. */
public class BatteryInfo {
    public int level;
    public int scale;
    public int status;
    public int plugged;
    /** In whole degrees Celsius. */
    public int temperature;
    public boolean present;
}
