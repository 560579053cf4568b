package com.syrovex.fastaward.convenientbanner.holder;

/**
 * Makes a new page holder for each banner page.
 */
public interface ViewHolderCreator<H> {
    /**
     * The banner calls this once per page and casts the result to ItemHolder of its data type.
     */
    H createHolder();
}
