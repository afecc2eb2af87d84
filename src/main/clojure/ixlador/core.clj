(ns ixlador.core)

(defn -main
  "Prints the arguments on one line, separated by spaces."
  [& args]
  (apply println args))
