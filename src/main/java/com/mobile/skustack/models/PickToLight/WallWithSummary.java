/*
 * A Wall that also carries a sortBoxes count. The count is appended to the stream after the wall's
 * own fields, and validation adds a positive-count check.
 */
package com.mobile.skustack.models.PickToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class WallWithSummary extends Wall
{
	
	
		@Expose
		@SerializedName("sortBoxes")
		int sortBoxes = 0;

		public int getSortBoxes() {
			return sortBoxes;
		}

		public void setSortBoxes(int sortBoxes) {
			this.sortBoxes = sortBoxes;
		}

	/**
	 * super goes first, so the layout is the wall fields followed by the count.
	 */
	@Override
	public void writeObject(ObjectOutputStream stream) throws IOException {
			super.writeObject( stream );
			stream.writeInt( getSortBoxes() );
	}

	@Override
	public void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
			super.readObject( stream );
			setSortBoxes( stream.readInt() );
			// Runs the full check, wall fields and count, only after the count has been read.
			validate();
	}
	
	@Override
	protected void validate() {
		super.validate();
		if ( getSortBoxes() <= 0 ) {
			throw new IllegalArgumentException ("validate(): sortBoxes == null!");
		}
	}

}
