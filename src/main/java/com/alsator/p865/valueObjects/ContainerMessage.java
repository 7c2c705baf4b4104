package com.alsator.p865.valueObjects;

/**
 * A message: its title is the text.
 */
public class ContainerMessage extends ContainerBase {

    private final String _author;

    public ContainerMessage(String author, String text) {

        super(text);

        _author = author;
    }

    public String getAuthor() {

        return _author;
    }
}
