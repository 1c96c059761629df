/*
 * Marker type: it adds no members to Payload and only tags implementing types.
 */
package unnamed;

public interface SourceMarker extends Payload { }
