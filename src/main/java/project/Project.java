package project;

import collection.CollectionInfo;
import collection.SongInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import system.CollectionValidator;

/**
 * A collection read from a file, with the validator that checks it.
 */
public class Project {

    private CollectionInfo info_ = new CollectionInfo();
    private CollectionValidator validator_;

    /**
     * Reads a UTF-8 collection file: one song a line, tab-separated artist, album, year, disc,
     * track and title. An empty year, disc or track is 0; blank lines are skipped.
     */
    public Project(File collection) throws IOException {
	for (String line : Files.readAllLines(collection.toPath(), StandardCharsets.UTF_8)) {
	    if (line.trim().isEmpty())
		continue;
	    String[] fields = line.split("\t", -1);
	    SongInfo song = new SongInfo(fields[5]);
	    song.setArtist(fields[0]);
	    song.setAlbum(fields[1]);
	    song.setYear(number(fields[2]));
	    song.setDisc(number(fields[3]));
	    song.setTrack(number(fields[4]));
	    info_.addSong(song);
	}
    }

    private static int number(String field) {
	return field.trim().isEmpty() ? 0 : Integer.parseInt(field.trim());
    }

    /** @return the collection */
    public CollectionInfo getCollectionInfo() {
	return info_;
    }

    /** @return the validator that checks the collection */
    public CollectionValidator getCollectionValidator() {
	return validator_;
    }

    /** @param validator the validator that checks the collection */
    public void setCollectionValidator(CollectionValidator validator) {
	validator_ = validator;
    }
}
