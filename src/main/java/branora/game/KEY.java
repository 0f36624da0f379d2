/*
 * Key-code constants shared by the stages. The numeric entries are raw codes compared with the
 * keyCode passed to keyPressed, as PNInfo and PNMenu do with SOFT_KEY2. UP through GAME_D alias
 * Canvas game actions and are compared with getGameAction results instead.
 */
package branora.game;

import javax.microedition.lcdui.Canvas;

/**
 * Interface fields are implicitly static and final, so other classes read them as KEY.NAME without
 * an instance.
 */
public interface  KEY{

	
	//These are the system dependent values that are return for the corresponding keypress.
		public final static int SOFT_KEY1      = 268566528,
								SOFT_KEY2      = -7,
								SOFT_BACK      = 1769472,
								SOFT_SEND      = -10,
								KEY_END		   = 1179648,
								DPAD_OK		   = 5555,
								DPAD_UP		   = 2222,
								DPAD_DOWN      = 8888,
								DPAD_LEFT 	   = 4444,
								DPAD_RIGHT	   = 6666,

								KEY_NUM0       =3145728,
				                KEY_NUM1       =5701632,
				                KEY_NUM2       =4521984,
				                KEY_NUM3       =5373952,
				                KEY_NUM4       =5439488,
				                KEY_NUM5       =4456448,
				                KEY_NUM6       =4587520,
				                KEY_NUM7       =5898240,
				                KEY_NUM8       =5767168,
				                KEY_NUM9       =4390912,
								
								UP             = Canvas.UP,
								LEFT           = Canvas.LEFT,
								RIGHT          = Canvas.RIGHT,
								DOWN           = Canvas.DOWN,
								FIRE           = Canvas.FIRE,
								GAME_A         = Canvas.GAME_A,
								GAME_B         = Canvas.GAME_B,
								GAME_C         = Canvas.GAME_C,
								GAME_D         = Canvas.GAME_D
								;

}
