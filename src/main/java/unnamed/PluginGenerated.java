package unnamed;

/** Marker on a hand-written $serializer class; carries no behaviour. */
public @interface PluginGenerated {
}
