/*
 * Provides Caesar-style shift, Vigenère and keyed substitution ciphers over the 26 ASCII letters,
 * plus helpers that build and check substitution keys. Each cipher keeps letter case and copies
 * other characters through, except that substitution decryption drops capitals it cannot find in
 * the key. The substitution methods index the key by letter position, so the key needs at least 26
 * characters. completaAlfabeto yields exactly 26 for a key of distinct letters, and
 * cumpleCharsAlfabeto and noRepiteLetras test those two conditions.
 */
package mx.velnolia.lib;

public class LegacyCiphersLib
{
    /**
     * Lowercase reference alphabet, where a letter's index 0–25 is its value; the ciphers take
     * uppercase copies of it as their output tables.
     */
    private static final String alfabeto="abcdefghijklmnopqrstuvwxyz";

    public static String cambioEnc(String msg, int clave)//César es clave=3
    {
        char candidato[]=alfabeto.toUpperCase().toCharArray();
        char mensaje[]=msg.toCharArray();
        for(int n=0; n<mensaje.length; n++)
        {
            // Shifts by clave modulo 26 in the letter's own case, adding 32 to turn the uppercase
            // table entry lowercase; for example, 'x' with clave 3 gives 120-97+3=26, 26%26=0,
            // 'A', then 'a'.
            if(mensaje[n]>='A' && mensaje[n]<='Z')
                mensaje[n]=candidato[(((int)mensaje[n])-65+clave)%26];
            else if(mensaje[n]>='a' && mensaje[n]<='z')
            {
                mensaje[n]=candidato[(((int)mensaje[n])-97+clave)%26];
                mensaje[n]+=32;
            }
        }
        return new String(mensaje);
    }

    public static String cambioDec(String msg, int clave)//César es clave=3
    {
        char candidato[]=alfabeto.toUpperCase().toCharArray();
        char mensaje[]=msg.toCharArray();
        for(int n=0; n<mensaje.length; n++)
        {
            if(mensaje[n]>='A' && mensaje[n]<='Z')
            {
                int posicion=(int)mensaje[n]-65-clave;
                // Subtracting the shift can go below zero, so one wrap of 26 restores the range;
                // for example, 'a' with clave 3 gives -3, then 23, 'X', and 'x' after the +32.
                if(posicion<0)
                    posicion+=candidato.length;
                mensaje[n]=candidato[posicion];
            }
            else if(mensaje[n]>='a' && mensaje[n]<='z')
            {
                int posicion=((int)mensaje[n]-97)-clave;
                if(posicion<0)
                    posicion+=candidato.length;
                mensaje[n]=candidato[posicion];
                mensaje[n]+=32;
            }
        }
        return new String(mensaje);
    }

    public static String vigenereEnc(String msg, String clave)//clave puede ser "música"
    {
        char candidato[]=alfabeto.toUpperCase().toCharArray();
        StringBuilder sb=new StringBuilder();
        int claveAscii=0;
        // i counts only letters, so spaces and punctuation consume no key characters; each key
        // letter's uppercase offset from 'A' is the shift, so "ab" with key "bc" becomes "bd".
        for(int n=0,i=0; n<msg.length(); n+=1)
        {
            if(msg.charAt(n)>='A' && msg.charAt(n)<='Z')
            {
                claveAscii=(int)clave.toUpperCase().charAt(i%clave.length())-65;
                sb.append(candidato[(((int)msg.charAt(n)-65+claveAscii)%26)]);
                i+=1;
            }
            else if(msg.charAt(n)>='a' && msg.charAt(n)<='z')
            {
                claveAscii=(int)clave.toUpperCase().charAt(i%clave.length())-65;
                int letra=(int)candidato[(((int)msg.charAt(n)-97+claveAscii)%26)]+32;
                sb.append((char)letra);
                i+=1;
            }
            else
                sb.append(msg.charAt(n));
        }
        return sb.toString();
    }
    
    public static String vigenereDec(String msg, String clave)//clave puede ser "música"
    {
        char candidato[]=alfabeto.toUpperCase().toCharArray();
        StringBuilder sb=new StringBuilder();
        int claveAscii=0;
        for(int n=0,i=0; n<msg.length(); n+=1)
        {
            if(msg.charAt(n)>='A' && msg.charAt(n)<='Z')
            {
                claveAscii=(int)clave.toUpperCase().charAt(i%clave.length())-65;
                int posicion=((((int)msg.charAt(n)-65)-claveAscii)%26);
                // Java's % keeps the dividend's sign, so a negative difference is lifted by 26
                // before it indexes the table.
                if(posicion<0)
                    posicion+=26;
                sb.append(candidato[posicion]);
                i+=1;
            }
            else if(msg.charAt(n)>='a' && msg.charAt(n)<='z')
            {
                claveAscii=(int)clave.toUpperCase().charAt(i%clave.length())-65;
                int posicion=((((int)msg.charAt(n)-97)-claveAscii)%26);
                if(posicion<0)
                    posicion+=26;
                int letra=(int)candidato[posicion]+32;
                sb.append((char)letra);
                i+=1;
            }
            else
                sb.append(msg.charAt(n));
        }
        return sb.toString();
    }

//CIFRADO DE SUSTITUCIÓN***
    public static int countChars(String str, char letra)
    {
        int conteo=0;
        // Only str is lowercased, so an uppercase letra never matches.
        str=str.toLowerCase();
        for(int n=0; n<str.length(); n++)
            if(str.charAt(n)==letra)
                conteo+=1;
        return conteo;
    }

    public static boolean noRepiteLetras(String str)
    {
        str=str.toLowerCase();
        // Each character is counted across the whole lowercased string, so a letter repeated in
        // any case fails, as in "Abca"; an empty string passes.
        for(int n=0; n<str.length(); n++)
            if(countChars(str, str.charAt(n))>1)
                return false;
        return true;
    }

    public static boolean cumpleCharsAlfabeto(String str)
    {
        str=str.toLowerCase();
        // Anything outside a–z after lowercasing fails, including spaces and accented letters; an
        // empty string passes.
        for(int n=0; n<str.length(); n++)
            if(str.charAt(n)<(int)'a' || str.charAt(n)>(int)'z')
                return false;
        return true;
    }

    public static String completaAlfabeto(String str)
    {
        StringBuilder sb=new StringBuilder(str.toLowerCase());
        // Appends each code 97–122 ('a'–'z') missing from the key in alphabetical order, so
        // "zebra" becomes "zebracdfghijklmnopqstuvwxy".
        for(int n=97; n<=122; n++)
            if(str.toLowerCase().indexOf(n)<0)
                sb.append((char)n);
        return sb.toString();
    }

    public static String cifraSustitucion(String str, String msg)
    {
        StringBuilder sb=new StringBuilder();
        for(int i=0; i<msg.length(); i++)
            if(msg.charAt(i)>'@' && msg.charAt(i)<'[')
            {
                int indice=alfabeto.indexOf(msg.toLowerCase().charAt(i));
                if(indice>=0)
                    sb.append(str.toUpperCase().charAt(indice));
            }
            else
            {
                int indice=alfabeto.indexOf(msg.charAt(i));
                if(indice<0)
                    sb.append(msg.charAt(i));
                else
                    sb.append(str.charAt(indice));
            }
        return sb.toString();
    }

    public static String decifraSustitucion(String str, String msg)
    {
        StringBuilder sb=new StringBuilder();
        for(int i=0; i<msg.length(); i++)
            if(msg.charAt(i)>'@' && msg.charAt(i)<'[')
            {
                // The key is searched for the lowercased capital, so it only matches a lowercase
                // key; a capital not found is left out of the result.
                int indice=str.indexOf(msg.toLowerCase().charAt(i));
                if(indice>=0)
                    sb.append(alfabeto.toUpperCase().charAt(indice));
            }
            else
            {
                // A character not found in the key passes through unchanged; a found one maps back
                // to the alphabet letter at the same position.
                int indice=str.indexOf(msg.charAt(i));
                if(indice<0)
                    sb.append(msg.charAt(i));
                else
                    sb.append(alfabeto.charAt(indice));
            }
        return sb.toString();
    }
}
