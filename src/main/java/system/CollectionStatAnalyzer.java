/*
 * Abstract Module base type that CollectionStatLoader's module system is parameterized with.
 */
package system;

import module_system.Module;

public abstract class CollectionStatAnalyzer implements Module {

    protected CollectionStatAnalyzer() {
    }
}
