/*
 * Describes a wall segment's grid as a column count, a row count and a flow direction string. It
 * can be mapped by Gson or written and read by hand through ISerializableObject. readObject reads
 * the three values in writeObject's order and then validates them, rejecting any non-positive
 * count or empty direction.
 */
package com.mobile.skustack.models.PickToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ISerializableObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class WallSegmentShape implements ISerializableObject
{             

		
		@Expose
		@SerializedName("columns")
		private int columns = 0;
		
		@Expose
		@SerializedName("rows")
		private int rows = 0;
		
		@Expose
		@SerializedName("flowDirection")
		private String flowDirection = "";
		

		public WallSegmentShape( ) {
			super(); 
		}

		/**
		 * @return the columns
		 */
		public int getColumns() {
			return columns;
		}

		/**
		 * @param columns the columns to set
		 */
		public void setColumns(int columns) {
			this.columns = columns;
		}

		/**
		 * @return the rows
		 */
		public int getRows() {
			return rows;
		}

		/**
		 * @param rows the rows to set
		 */
		public void setRows(int rows) {
			this.rows = rows;
		}

		/**
		 * @return the flowDirection
		 */
		public String getFlowDirection() {
			return flowDirection;
		}

		/**
		 * @param flowDirection the flowDirection to set
		 */
		public void setFlowDirection(String flowDirection) {
			this.flowDirection = flowDirection;
		}
		
		/**
		 * Writes two ints and then the direction string. readObject must consume them in this same
		 * order.
		 */
		@Override
		public void writeObject(ObjectOutputStream stream) throws IOException {
			stream.writeInt( getColumns() );
			stream.writeInt( getRows() );
			stream.writeObject( getFlowDirection() );
		}

		/**
		 * All three values are read before validation, so a shape written with zero columns reads
		 * in full and then throws.
		 */
		@Override
		public void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
			setColumns( stream.readInt() );
			setRows( stream.readInt() );
			setFlowDirection( (String) stream.readObject() );
			validate();
		}
		
		/**
		 * Checks columns, then rows, then direction, and the first failure throws. For example,
		 * columns 3 with rows 0 passes the first check and fails the second.
		 */
		protected void validate() {
			if ( getColumns() <= 0 ) { 
				throw new IllegalArgumentException ("validate(): getColumns() <= 0"); 
			}
			if ( getRows() <= 0 ) { 
				throw new IllegalArgumentException ("validate(): getRows() <= 0"); 
			}
			if ( getFlowDirection() == null || getFlowDirection().length() == 0 ) { 
				throw new IllegalArgumentException ("validate(): getFlowDirection() == null || getFlowDirection().length() == 0!"); 
			}
		}

}
