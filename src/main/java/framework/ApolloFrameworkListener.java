package framework;

import project.Project;

/**
 * Told when the framework's project changes.
 */
public interface ApolloFrameworkListener {

    /**
     * @param p the framework's project, or null when there is none
     */
    void projectChanged(Project p);
}
