/*
 * Wraps the JCE Cipher API for AES and DES in CBC and ECB modes, and adds a repeating-key XOR and
 * a hex-to-bytes parser. Each encrypt method turns the input string into platform-default bytes,
 * encrypts them and returns hex through HashLib.bytes2Hex or Android Base64. Each decrypt method
 * takes raw cipher bytes and builds a string from the plaintext. Every cipher method catches its
 * checked exceptions and returns null on failure, so callers must test for null; no cipher state
 * is kept between calls.
 */
package mx.velnolia.lib;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CiphersLib {

    public static String aesCbcEnc(String input, byte[] key, byte[] iv, boolean pad, boolean hexOut){
        try{
            // AES takes only 128-, 192- or 256-bit keys, so any other length, such as 20 bytes,
            // returns null before a Cipher is built.
            if(key.length != 16 && key.length != 24 && key.length != 32){
                return null;
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = null;
            // With padding, PKCS5 fills out the last block, so 5 input bytes give one 16-byte
            // block. Without padding the input must already be a multiple of 16 bytes, or doFinal
            // throws IllegalBlockSizeException and the method returns null.
            if(pad){

                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }else{
                cipher = Cipher.getInstance("AES/CBC/NoPadding");
            }
            // Without an IV spec the provider picks the IV for encryption itself.
            if(iv!=null) {
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            }else{
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            }
            // getBytes uses the platform default charset, so the bytes for non-ASCII text depend
            // on that charset.
            byte[] cipherText = cipher.doFinal(input.getBytes());
            if(hexOut){
                return HashLib.bytes2Hex(cipherText);
            }else{
                // Base64.DEFAULT adds line breaks and a trailing newline, so any comparison of
                // this output must allow for them.
                return Base64.encodeToString(cipherText, Base64.DEFAULT);
            }
        }catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException e) {
            System.out.println("NoSuchAlgorithmException");
        } catch (NoSuchPaddingException | BadPaddingException | InvalidAlgorithmParameterException e) {
            System.out.println("UnsupportedEncodingException");
        }
        return null;
    }

    /**
     * Takes the raw ciphertext bytes, not the hex or Base64 text the encrypt methods return, so
     * callers decode that text first, for example with hex2Bytes.
     */
    public static String aesCbcDec(byte[] cipherText, byte[] key, byte[] iv, boolean pad) {
        try {
            if(key.length != 16 && key.length != 24 && key.length != 32){
                return null;
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher =null;
            if(pad){
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }else{
                cipher = Cipher.getInstance("AES/CBC/NoPadding");
            }
            // CBC decryption needs the IV the data was encrypted with; without one, init throws
            // and the method returns null.
            if(iv!=null) {
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            }else{
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            }
            // With PKCS5Padding a wrong key or IV usually shows up here as BadPaddingException and
            // gives null; with NoPadding it gives wrong bytes instead.
            byte[] originalText = cipher.doFinal(cipherText);
            // Decodes with the platform default charset, the same one getBytes uses on the encrypt
            // side.
            return new String(originalText);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException |
                NoSuchPaddingException | BadPaddingException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ECB takes no IV and encrypts each 16-byte block on its own, so equal plaintext blocks give
     * equal ciphertext blocks.
     */
    public static String aesEcbEnc(String input ,byte[] key, boolean pad, boolean hexOut){
        try {
            if(key.length != 16 && key.length != 24 && key.length != 32){
                return null;
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = null;
            if(pad){
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            }else{
                cipher = Cipher.getInstance("AES/ECB/NoPadding");
            }
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] cipherText = cipher.doFinal(input.getBytes());
            if(hexOut){
                return HashLib.bytes2Hex(cipherText);
            }else{
                return Base64.encodeToString(cipherText, Base64.DEFAULT);
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | NoSuchPaddingException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String aesEcbDec(byte[] cipherText, byte[] key, boolean pad){
        try {
            if(key.length != 16 && key.length != 24 && key.length != 32){
                return null;
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = null;
            if(pad){
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            }else{
                cipher = Cipher.getInstance("AES/ECB/NoPadding");
            }
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] originalText = cipher.doFinal(cipherText);
            return new String(originalText);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException e) {
            System.out.println("NoSuchAlgorithmException");
        } catch (NoSuchPaddingException | BadPaddingException e) {
            System.out.println("UnsupportedEncodingException");
        }
        return null;
    }

    /**
     * Reads two hex digits per byte, high nibble first, and drops an odd trailing digit. For
     * example, 0aff gives the bytes 0x0a and 0xff, which is 10 and -1 as Java bytes.
     */
    public static byte[] hex2Bytes(String hexString){
        int len = hexString.length()/2;
        byte[] res = new byte[len];
        for(int i = 0; i<len; i++){
            res[i] = (byte) ((Character.digit(hexString.charAt(i*2),16) << 4) + Character.digit(hexString.charAt(i*2+1),16));
        }
        return res;
    }

    /**
     * There is no key-length check here, so a key the DES provider rejects makes init throw
     * InvalidKeyException, and the method returns null.
     */
    public static String desCbcEnc(String input, byte[] key, byte[] iv, boolean pad, boolean hexOut){
        try{
            SecretKeySpec keySpec = new SecretKeySpec(key,"DES");
            Cipher cipher;
            if(pad){
                // DES blocks are 8 bytes, so without padding the input length must be a multiple
                // of 8.
                cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            }else {
                cipher = Cipher.getInstance("DES/CBC/NoPadding");
            }
            // A supplied DES IV must be 8 bytes, one block, or init throws and the method returns
            // null.
            if(iv!=null) {
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            }else{
                cipher.init(Cipher.ENCRYPT_MODE,keySpec);
            }
            byte[] cipherText = cipher.doFinal(input.getBytes());
            if(hexOut){
                return HashLib.bytes2Hex(cipherText);
            }else{
                return Base64.encodeToString(cipherText, Base64.DEFAULT);
            }

        }catch (NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException e) {
        }
        return null;
    }

    /**
     * Takes raw cipher bytes; in CBC mode the IV must match the one used for encryption.
     */
    public static String desCbcDec(byte[] cipherText, byte[] key, byte[] iv, boolean pad){
        try{
            SecretKeySpec keySpec = new SecretKeySpec(key,"DES");
            Cipher cipher;
            if(pad){
                cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            }else {
                cipher = Cipher.getInstance("DES/CBC/NoPadding");
            }
            if(iv!=null) {
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            }else{
                cipher.init(Cipher.DECRYPT_MODE,keySpec);
            }
            byte[] decText = cipher.doFinal(cipherText);
            return new String(decText);
        }catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException |
                NoSuchPaddingException | BadPaddingException | InvalidAlgorithmParameterException e) {
        }
        return null;
    }

    /**
     * Follows desCbcEnc with no IV, so each 8-byte block is encrypted on its own.
     */
    public static String desEcbEnc(String input, byte[] key, boolean pad, boolean hexOut){
        try{
            SecretKeySpec keySpec = new SecretKeySpec(key,"DES");
            Cipher cipher;
            if(pad){
                cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            }else {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
            }
            cipher.init(Cipher.ENCRYPT_MODE,keySpec);
            byte[] cipherText = cipher.doFinal(input.getBytes());
            if(hexOut){
                return HashLib.bytes2Hex(cipherText);
            }else{
                return Base64.encodeToString(cipherText, Base64.DEFAULT);
            }
        }catch (NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | InvalidKeyException e) {
        }
        return null;
    }

    public static String desEcbDec(byte[] cipherText, byte[] key, boolean pad){
        try{
            SecretKeySpec keySpec = new SecretKeySpec(key,"DES");
            Cipher cipher;
            if(pad){
                cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            }else {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
            }
            cipher.init(Cipher.DECRYPT_MODE,keySpec);
            byte[] decText = cipher.doFinal(cipherText);
            return new String(decText);
        }catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | NoSuchPaddingException | BadPaddingException e) {
        }
        return null;
    }

    /**
     * The key repeats: byte i is XORed with key[i % key.length], so a 2-byte key over 5 bytes uses
     * key indices 0,1,0,1,0. XOR is its own inverse, so the same call decrypts. Empty input
     * returns an empty array, while an empty key with non-empty input throws ArithmeticException.
     */
    public static byte[] xorCypher(byte[] input, byte[] key){
        byte[] res = new byte[input.length];
        int keylen = key.length;
        for(int i = 0; i< input.length; i++) {
            res[i] = (byte) (input[i] ^ key[i%keylen]);
        }
        return res;
    }
}
