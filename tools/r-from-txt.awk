# Writes a library's R.java from its R.txt (the symbols it uses) with the values that the app's
# aapt link gave them (the app's R.txt), as AGP does for non-namespaced libraries.
# usage: awk -v pkg=<package> -v miss=<file> -f r-from-txt.awk <app R.txt> <lib R.txt>... > R.java
# Symbols of a library's R.txt that the link did not produce (a dependency resolved to an
# older version than the library was built with) are left out and listed in <file>.
FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
{
  k = $2 " " $3
  if (k in done) next
  done[k] = 1
  if (!(k in val)) { missing++; if (miss != "") print pkg " " $2 " " $3 >> miss; next }
  if (!($2 in types)) { types[$2] = 1; order[++n] = $2 }
  body[$2] = body[$2] "    public static final " (arr[k] ? "int[] " : "int ") $3 " = " val[k] ";\n"
}
END {
  printf "package %s;\n\npublic final class R {\n", pkg
  for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
  printf "}\n"
  if (missing) printf "r-from-txt: %s: %d symbols of its R.txt not in the linked resources (see %s)\n", pkg, missing, miss > "/dev/stderr"
}
