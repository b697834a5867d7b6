/*
 * Holds regular expressions for encodings and character classes, and exposes one static boolean
 * test per pattern. Each test runs String.matches, so the whole input must fit the pattern, not
 * just a part of it. The tests keep no state and share only the constant patterns, so the order of
 * calls does not matter; callers chain them and test narrower formats first.
 */
package mx.velnolia.lib;

public class CheckFormat {

	//Formatos
	private static final String base32 = "([A-Z2-7]{8})*(([A-Z2-7]{7}=)|([A-Z2-7]{5}===)|([A-Z2-7]{4}====)|([A-Z2-7]{2}======))*";
	/**
	 * Same shape as base32 but lowercase; HashIdentifier uppercases a match before decoding it.
	 */
	private static final String base32_lower = "([a-z2-7]{8})*(([a-z2-7]{7}=)|([a-z2-7]{5}===)|([a-z2-7]{4}====)|([a-z2-7]{2}======))*";
	/**
	 * \w covers letters, digits and underscore. At most one padded tail is allowed, either 3
	 * symbols plus = or 2 plus ==, and an empty string matches.
	 */
	private static final String base64 = "([\\w\\/\\+]{4})*(([\\w\\/\\+]{3}=)|([\\w\\/\\+]{2}==))?";
	private static final String numeros = "[\\d]+";
	private static final String texto = "[a-zA-Z\\s]+";
	private static final String soloLetras = "[a-zA-Z]+";
	/**
	 * [\w\W] covers every character, so any non-empty string matches.
	 */
	private static final String alfanum_simbolos = "[\\w\\W]+";
	private static final String texto_nums = "[\\w\\s]+";
	/**
	 * Only whole bytes match, so the digit count must be even: 0aff matches but f00 does not,
	 * while hex_trunco accepts any count.
	 */
	private static final String hex = "([0-9a-fA-F]{2})+";
	private static final String hex_espacio = "([0-9a-fA-F]{2}[\\s]?)+";
	private static final String hex_coma = "([0-9a-fA-F]{2},?)+";
	private static final String hex_trunco = "([0-9a-fA-F])+";
	/**
	 * Only full 8-bit groups match, so 16 digits match and 9 do not; binario_trunco accepts any
	 * length.
	 */
	private static final String binario = "([01]{8})+";
	private static final String binario_trunco = "[01]+";
	/**
	 * Groups of one to eight bits with an optional separator, so both 101 1 and 1011 match.
	 */
	private static final String bin_espacio = "([01]{1,8}\\s?)+";
	private static final String bin_coma = "([01]{1,8},?)+";
	/**
	 * Exactly three digits per group, so 065072 matches and 65 does not; the separated variants
	 * allow one to three digits per group.
	 */
	private static final String decimal = "([\\d]{3})+";
	private static final String decimal_espacio = "([\\d]{1,3}\\s?)+";
	private static final String decimal_coma = "([\\d]{1,3},?)+";
	/**
	 * Three octal digits per group, also in the separated variants, so 101 141 matches but 7 does
	 * not.
	 */
	private static final String octal = "([0-7]{3})+";
	private static final String octal_espacio = "([0-7]{3}\\s?)+";
	private static final String octal_coma = "([0-7]{3},?)+";
	/**
	 * Runs of dots and dashes divided by whitespace or slashes, such as .- / -...
	 */
	private static final String morse = "((\\.|-)+|\\s|\\/)+";

	public static boolean esBase64(String str){
		return str.matches(base64);
	}

	public static boolean esBase32(String str){
		return str.matches(base32);
	}

	public static boolean esBase32Min(String str){
		return str.matches(base32_lower);
	}

	public static boolean esHex(String str){
		return str.matches(hex);
	}

	public static boolean esHexTrunco(String str){
		return str.matches(hex_trunco);
	}

	public static boolean esNumero(String str){
		return str.matches(numeros);
	}

	public static boolean esBinario(String str){
		return str.matches(binario);
	}

	public static boolean esBinarioTrunco(String str){
		return str.matches(binario_trunco);
	}

	/**
	 * The range is built from the base, so base 8 gives [0-7]+. The top digit forms a
	 * single-character range only for bases 2 to 10, which is the span HashIdentifier uses.
	 */
	public static boolean esBaseX(String str, int base){
		String exp = "[0-"+(base-1)+"]+";
		return str.matches(exp);
	}

	public static boolean esTexto(String str){
		return str.matches(texto);
	}

	public static boolean sonLetras(String str){
		return str.matches(soloLetras);
	}

	public static boolean esTextoNum(String str){
		return str.matches(texto_nums);
	}

	public static boolean esAlfanumSimbolos(String str){
		return str.matches(alfanum_simbolos);
	}

	public static boolean esMorse(String str){
		return str.matches(morse);
	}

	public static boolean esHexEspacio(String str){
		return str.matches(hex_espacio);
	}

	public static boolean esHexComa(String str){
		return str.matches(hex_coma);
	}

	public static boolean esBinEspacio(String str){
		return str.matches(bin_espacio);
	}

	public static boolean esBinComa(String str){
		return str.matches(bin_coma);
	}

	public static boolean esOctal(String str){
		return str.matches(octal);
	}

	public static boolean esOctalEspacio(String str){
		return str.matches(octal_espacio);
	}

	public static boolean esOctalComa(String str){
		return str.matches(octal_coma);
	}

	public static boolean esDecimal(String str){
		return str.matches(decimal);
	}

	public static boolean esDecimalEspacio(String str){
		return str.matches(decimal_espacio);
	}

	public static boolean esDecimalComa(String str){
		return str.matches(decimal_coma);
	}
}
