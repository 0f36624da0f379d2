/*
 * Blocks on a grid, pooled and animated. newBlock hands out a recycled instance from a free list,
 * or a new one, and delBlock puts it back. startFall, startDown and startFlip each load a
 * velocity, an acceleration and an optional target cell, and repeated update calls then integrate
 * the motion through PNFixed until the target is passed. Cells map to pixels through the shared
 * BLOCK_SIZE and BOTTOM_Y, which must be set before any block is created.
 */
package branora.game;

import java.util.Vector;

class Block {
	
	public boolean movement;
	
	public static int BLOCK_SIZE;
	public static int BOTTOM_Y;

	/**
	 * Launch velocities for startFall, picked by hash modulo the table length; hash 9 gives index
	 * 2, so vX 5 and vY 10.
	 */
	private static final int[] speedX= {3,-3,5,0, -2, 5, -5};
	private static final int[] speedY= {-50, -30, 10 ,-40 ,-20, -25, -10};
	
	public byte row;
	public byte col;
	public byte color;
	/**
	 * -1 means no target column; for rows, -1 puts the stop line in update one block below
	 * BOTTOM_Y.
	 */
	private byte destRow=-1;
	private byte destCol=-1;
	public int x;
	public int y;

	
	private static final int ACCEL= PNFixed.getFixed(64);

	
	private int vX,vY;
	private int fx,fy;
	private int aX= ACCEL, aY= ACCEL;

	private static Vector listFree= null;	
	private static int cntNEW= 0;
	
	/**
	 * The constructor is private, so blocks come through here, which also creates listFree before
	 * delBlock can use it.
	 */
	public static Block newBlock(byte row,byte col,byte color)
	{
		if (listFree==null)
			listFree= new Vector();
		if (listFree.isEmpty())
		{
			return new Block(row,col,color);
		}
		
		Block b= (Block)listFree.elementAt(listFree.size()-1);
		listFree.removeElementAt(listFree.size()-1);
		return b.reset(row,col,color);
	}
	
	public void delBlock(){
		listFree.addElement(this);
	}
	
	private Block reset(byte row,byte col,byte color){
		
		this.color=color;
		
		this.row= row;
		this.col= col;
		// Row 0 sits at BOTTOM_Y and higher rows sit further up: with BLOCK_SIZE 16 and BOTTOM_Y
		// 200, row 2 col 3 gives x 48, y 168.
		x= col * Block.BLOCK_SIZE;
		y= Block.BOTTOM_Y - row * Block.BLOCK_SIZE;
		vY=vX=0;
		destCol= -1;
		destRow= -1;
		
		return this;
		
	}

	private Block(byte row,byte col,byte color){
		this.color=color;
		
		this.row= row;
		this.col= col;
		x= col * Block.BLOCK_SIZE;
		y= Block.BOTTOM_Y - row * Block.BLOCK_SIZE;
		vY=vX=0;
	}

	
	boolean equals(int r,int c)
	{
		return  ( row==r && col== c);
	}

	public void update(int dt)
	{	
		if (!movement) return;
		
		// The old velocities are kept so that the position step uses the average of the old and
		// new velocity over the tick.
		int vXB=vX;
		int vYB= vY;
		
		// this part of code take into account acceleration
		int delta= PNFixed.Div( PNFixed.getFixed(dt), PNFixed.getFixed(250));
		vX += PNFixed.Mul(aX, delta);
		fx += (PNFixed.Mul(vXB + vX, delta)>>1);
		vY += PNFixed.Mul(aY, delta);
		fy += (PNFixed.Mul(vYB + vY, delta)>>1);

		x= PNFixed.getInt(fx);
		y= PNFixed.getInt(fy);
		
		// check the case whe finish horizontal movement
		if (destCol>=0 &&
			 ( (destCol<col && x<destCol*BLOCK_SIZE) ||
	 			 (destCol>col && x>destCol*BLOCK_SIZE)))
		{
			col=destCol;
			x=col * BLOCK_SIZE;
			movement= false;
		}
		else if( y>( BOTTOM_Y - ( destRow * BLOCK_SIZE))) {
		 			row=destRow;
		 			y= BOTTOM_Y - ( destRow * BLOCK_SIZE);		 			
		 			movement= false;
		}
		
	}
	
	public void startFall(int hash)
	{
		vX= PNFixed.getFixed(speedX[hash%speedX.length]);
		vY= PNFixed.getFixed(speedY[hash%speedY.length]);
		aX= 0;
		aY= Block.ACCEL;
		destCol=destRow=-1;
		fx= PNFixed.getFixed(x);
		fy= PNFixed.getFixed(y);
		movement=true;
	}
	
	public void startDown(byte dRow)
	{
		vX= 0;
		vY= PNFixed.getFixed( -row);
		aX= 0;
		aY= Block.ACCEL;
		destCol= -1;
		destRow= (byte)( row + dRow);
		fx= PNFixed.getFixed(x);
		fy= PNFixed.getFixed(y);
		movement=true;
	}
	
	public void startFlip(byte dCol)
	{
		vX= PNFixed.getFixed( dCol);
		vY= 0;
		aX= dCol<0 ? -Block.ACCEL : Block.ACCEL;
		aY= 0;
		destCol= (byte)( col + dCol);
		destRow= -1;
		fx= PNFixed.getFixed(x);
		fy= PNFixed.getFixed(y);
		movement=true;
	}
}
