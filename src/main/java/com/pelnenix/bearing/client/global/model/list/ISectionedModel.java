package com.pelnenix.bearing.client.global.model.list;

/**
 * A model whose rows fall in sections: getItem gives a section's header text (a String) at the
 * header's position.
 */
public interface ISectionedModel {
    /**
     * The header text of the section holding the given position.
     */
    String getHeaderStringForPosition(int position);
}
