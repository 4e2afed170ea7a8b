package jwm.common;

import java.math.BigInteger;

/**
 * Class used for convenience when using the int type. Used for converting
 * ints to and from byte arrays
 */
public class EnhInteger {

    /**
     * Returns an integer from the byte array passed in.
     */
    public static int fromByteArray(byte[] aByteArray, int offset, int length) {
        
        byte[] tmpByteArray = new byte[length];
        
        for (int i=0; i < length; i++) {
            tmpByteArray[i] = aByteArray[offset + i];
        }
        
        // BigInteger reads the bytes as big-endian two's complement, so {0xFF} gives -1 and {0x00,
        // 0xFF} gives 255. When length exceeds 4, intValue() keeps the low 32 bits. A length of 0
        // throws.
        return((new BigInteger(tmpByteArray)).intValue());
    }

    

    /**
     * Returns a byte array from the int passed in.
     */
    public static byte[] toByteArray(int value, int size) {
        byte[] byteArray = new byte[size];
        int tmp = value;
        
        // Bytes are written big-endian, and high bytes that do not fit in size are dropped. For
        // example, 300 with size 2 gives {0x01, 0x2C}.
        for (int i=(size - 1); i >= 0; i--) {
            
            byteArray[i] = (byte) tmp;
            tmp = tmp >> 8;
        }
        
        return(byteArray);
    }

    
    
    
    
    /**
     * Just like the java.lang.String.valueOf method except that it adds spaces
     * to the number to make it look like the specified width.
     */
    public static String toString(int value, int pad) {
        return(EnhInteger.toString(value, pad, ' '));
    }
    
    
    public static String toString(int value, int pad, char padChar) {
        
        String tmp = java.lang.Integer.toString(value);
        
        // Values wider than pad are returned unpadded, and a minus sign counts toward the width.
        if (tmp.length() >= pad) {
            return(tmp);
        }
        
        StringBuffer tmp1 = new StringBuffer();
        
        for (int i=1; i <= (pad - tmp.length()); i++) {
            
            tmp1.append(padChar);
        }
        
        return(tmp1.toString() + tmp);
    }

}
