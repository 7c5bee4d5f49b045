package collection.analyzers;

import collection.AlbumInfo;
import collection.CollectionInfo;

import framework.ApolloFramework;

/**
 * An analyzer over the albums of the current project.
 */
public abstract class AlbumAnalyzer extends Analyzer<AlbumInfo> {

    /**
     * Creates an analyzer of the given name.
     */
    public AlbumAnalyzer(String name) {
	super(name);
    }

    /**
     * Iterates the current project's albums.
     */
    @Override
    public void init() {
	CollectionInfo info = ApolloFramework.instance().getProject().getCollectionInfo();
	iterator_ = info.getCollection().values().iterator();
	length_ = info.getAlbumCount();
	super.init();
    }

    @Override
    protected void analyze(AlbumInfo next) {
	analyzeAlbum(next);
    }

    /**
     * Analyzes one album.
     */
    protected abstract void analyzeAlbum(AlbumInfo album);
}
