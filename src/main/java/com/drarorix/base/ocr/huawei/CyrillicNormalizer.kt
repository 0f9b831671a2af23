package com.drarorix.base.ocr.huawei

object CyrillicNormalizer {
    val cyrillicLookalikes = mapOf(
        // 俄语小写
        'a' to 'а', // 拉丁a -> 西里尔а
        '6' to 'б', // 数字6 -> 西里尔б
        'B' to 'в', // 拉丁B -> 西里尔в
        'r' to 'г', // 拉丁r -> 西里尔г
        'e' to 'е', // 拉丁e -> 西里尔е
        '3' to 'з', // 数字3 -> 西里尔з
        'N' to 'и', // 拉丁N -> 西里尔и
        'k' to 'к', // 拉丁k -> 西里尔к
        'm' to 'м', // 拉丁m -> 西里尔м
        'H' to 'н', // 拉丁H -> 西里尔н
        'o' to 'о', // 拉丁o -> 西里尔о
        'n' to 'п', // 拉丁n -> 西里尔п
        'p' to 'р', // 拉丁p -> 西里尔р
        'c' to 'с', // 拉丁c -> 西里尔с
        't' to 'т', // 拉丁t -> 西里尔т
        'y' to 'у', // 拉丁y -> 西里尔у
        'x' to 'х', // 拉丁x -> 西里尔х
        'u' to 'ц', // 拉丁u -> 西里尔ц
        '4' to 'ч', // 数字4 -> 西里尔ч
        'w' to 'ш', // 拉丁w -> 西里尔ш
        'b' to 'ь', // 拉丁b -> 西里尔ь

        // 俄语大写
        'A' to 'А', // 拉丁A -> 西里尔А
        'K' to 'К', // 拉丁K -> 西里尔К
        'M' to 'М', // 拉丁M -> 西里尔М
        'O' to 'О', // 拉丁O -> 西里尔О
        'P' to 'Р', // 拉丁P -> 西里尔Р
        'C' to 'С', // 拉丁C -> 西里尔С
        'T' to '\u0442', // 拉丁T -> 西里尔т（小写）
        'Y' to 'У', // 拉丁Y -> 西里尔У
        'X' to 'Х', // 拉丁X -> 西里尔Х
        'W' to 'Ш'  // 拉丁W -> 西里尔Ш
    )

    // 音节级替换（组合字母替换为完整西里尔字符）
    val latinSyllables = mapOf(
        "bi" to "ы", // 拉丁bi -> 西里尔ы
        "bI" to "ы", // 变体大小写
        "bl" to "ы", // 小写l变体
        "b1" to "ы"  // 数字1变体
    )

    /**
     * Syllables go first so that "bi" becomes "ы" rather than "ьi". After that, each remaining
     * character is swapped at most once and unmapped characters are kept. For example, "6ar"
     * becomes "баг", and "bit" becomes "ыт". Real Latin words in the input are converted too.
     */
    fun toCyrillic(text: String): String {
        var result = text

        // 1. 先进行音节级替换
        latinSyllables.forEach { (latin, cyrillic) ->
            result = result.replace(latin, cyrillic)
        }

        // 2. 再进行单字符替换
        val sb = StringBuilder()
        for (char in result) {
            val replacement = cyrillicLookalikes[char]
            sb.append(replacement ?: char)
        }

        return sb.toString()
    }
}
